/*
 * Describes a billing store. The StoreType enum gives each supported store a display name, a
 * minimum SDK level, a persisted id and a one-character symbol. The interface lists the operations
 * a store implementation offers, typed by the listener it reports purchases to.
 */
package com.ixvozo.billing;

import com.ixvozo.billing.app.ProductMetadata;
import com.ixvozo.billing.exception.BillingException;

import java.util.List;

public interface Store<O extends BillingListener> {
    
    public static enum StoreType {
        GOOGLE("GWallet", 8, 1, 'G'), FORTUMO("Fortumo", 10, 2, 'F');

        private String name;
        /**
         * Compared with Build.VERSION.SDK_INT by StoreFactory before a store is created.
         */
        private int minSdkVersion;
        /**
         * Persisted by BillingPrefs and read back through fromId.
         */
        private int storeId;
        /**
         * Used as the key of the per-store sellable map kept by DefaultBillingListener.
         */
        private char symbol;
        
        private StoreType(String name, int minSdkVersion, int id, char symbol) {
            this.name = name;
            this.minSdkVersion = minSdkVersion;
            storeId = id;
            this.symbol = symbol;
        }

        public static StoreType fromSymbol(char storeSymbol) {
            StoreType type = null;
            
            // Matching is exact and case-sensitive, so 'g' gives null, as does any other unknown
            // symbol.
            if (storeSymbol == StoreType.GOOGLE.symbol) {
                type = StoreType.GOOGLE;
            } else if (storeSymbol == StoreType.FORTUMO.symbol) {
                type = StoreType.FORTUMO;
            }
            
            return type;
        }

        public static StoreType fromId(int storeId) {
            StoreType type = null;
            
            // Unknown ids give null; for example, 2 gives FORTUMO and 3 gives null.
            if (GOOGLE.storeId == storeId) {
                type = GOOGLE;
            } else if (FORTUMO.storeId == storeId) {
                type = FORTUMO;
            }
            
            return type;
        }
        
        public String getName() {
            return name;
        }

        public int getMinSdkVersion() {
            return minSdkVersion;
        }

        @Override
        public String toString() {
            // Returns the display name, so string concatenation shows that name rather than the
            // constant name.
            return getName();
        }
        
        public int getStoreId() {
            return storeId;
        }
        
        public char getSymbol() {
            return symbol;
        }

    }

    void connect();
    /**
     * O fixes which listener type a purchase call accepts.
     */
    void purchase(Sellable sellable, O listener) throws BillingException;
    List<Purchase> queryPurchases(ProductMetadata... productTypes) throws BillingException;
    List<Sellable> querySellables(String... sellableIds) throws BillingException;

}
