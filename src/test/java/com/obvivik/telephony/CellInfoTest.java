package com.obvivik.telephony;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class CellInfoTest {

    @Test
    public void describesTheGsmCellAndNothingWithoutAPhone() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        telephony.setNetworkOperator("310260");
        GsmCellLocation location = new GsmCellLocation();
        location.setLacAndCid(1234, 5678);
        telephony.setCellLocation(location);
        assertEquals("260:310:1234:5678:gsm", CellInfo.describeCell(context));

        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        assertEquals("", CellInfo.describeCell(context));
    }
}
