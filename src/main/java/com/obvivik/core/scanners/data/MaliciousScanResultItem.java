/*
 * Describes a detected threat by name, numeric category and signature, and serializes those three
 * to a DataOutputStream and back. The stream constructor reads category, name and signature in
 * exactly the order write produces them, so the two must change together. Identity is the name
 * alone: equals and hashCode ignore category, signature and extra data.
 */
package com.obvivik.core.scanners.data;

import com.obvivik.core.scanners.DetectionInfo;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class MaliciousScanResultItem extends ScanResultItem {

    private int category;
    private String name;
	private String signature;
    private static final String SEPARATOR = "|";
	private DetectionInfo extraData;

    public MaliciousScanResultItem(String nameIn, int categoryIn, DetectionInfo detectionInfo, ItemType itemType) {
        super(itemType);
        name = nameIn;
        category = categoryIn;
        if (detectionInfo != null) {
            signature = detectionInfo.signature;
        }
        extraData = detectionInfo;
    }

    /**
     * extraData is not part of the stream, so items rebuilt here have null extra data; a null name
     * or signature that was written earlier comes back as an empty string.
     */
    public MaliciousScanResultItem(DataInputStream dis, ItemType itemType) throws IOException {
        super(itemType);
        category = dis.readInt();
        name = dis.readUTF();
        signature =  dis.readUTF();
    }


    public String getName() {
        return name;
    }

    public String getSignature() {
        return signature;
    }

    public int getCategory() {
        return category;
    }

    public DetectionInfo getExtraData() {
		return extraData ;
	}

	@Override
    public String toString() {
        // For example, category 3 and name "Foo" give "3|Foo".
        return category + SEPARATOR + name;
    }

    @Override
    public boolean equals(Object o) {
        return (o != null && o instanceof MaliciousScanResultItem && this.name.equals(((MaliciousScanResultItem) o).name));
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public void write(DataOutputStream dos) throws IOException {
        dos.writeInt(category);
        dos.writeUTF(name != null ? name : "");
        dos.writeUTF(signature != null ? signature : "");
    }

}
