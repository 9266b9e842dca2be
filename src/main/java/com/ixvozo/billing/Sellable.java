/*
 * A product offered for sale. Its billing-cycle enum converts int codes and one-letter forms back
 * to constants.
 */
package com.ixvozo.billing;

import java.util.Locale;

public interface Sellable {
    public enum BillingCycle {
        ONE_TIME(0), MONTHLY(1), ANNUALLY(2), PERPETUAL(3), QUARTERLY(4);
        /**
         * BillingPrefs stores these codes, so changing one would make saved sellables load with a
         * different cycle or with none.
         */
        int code;

        private BillingCycle(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        public static BillingCycle fromCode(int code) {
            BillingCycle result = null;
            // Scans in declaration order and stops at the first match. Unknown codes give null;
            // for example, 4 gives QUARTERLY and 7 gives null.
            for (int i = 0; i < BillingCycle.values().length && result == null; i++) {
                if (BillingCycle.values()[i].getCode() == code) {
                    result = BillingCycle.values()[i];
                }
            }

            return result;
        }
        
        public static BillingCycle fromString(String billingCycle) {
            BillingCycle result = null;
            
            if (billingCycle != null) {
                // Upper-casing with Locale.US keeps matching independent of the device locale, so
                // "y" and "Y" both give ANNUALLY. Null, longer strings and other letters give
                // null.
                String upperCaseBillingCycle = billingCycle.toUpperCase(Locale.US);
                switch (upperCaseBillingCycle) {
                    case "O":
                        result = ONE_TIME;
                        break;
                    case "M":
                        result = MONTHLY;
                        break;
                    case "Y":
                        result = ANNUALLY;
                        break;
                    case "P":
                        result = PERPETUAL;
                        break;
                    case "Q":
                        result = QUARTERLY;
                        break;
                }
            }
            
            return result;
        }
    }

    String getId();

    String getDescription();

    String getTitle();

    String getPrice();
    
    BillingCycle getBillingCycle();

    boolean isTrial();

    Store.StoreType getStore();

    /**
     * May be null; BillingPrefs stores null as -1.
     */
    Integer getExpiredPeriod();
}
