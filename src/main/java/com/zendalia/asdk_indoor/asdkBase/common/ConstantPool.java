/*
 * Holds the SDK's ad slot types, each pairing the ad server's number with a name.
 */
package com.zendalia.asdk_indoor.asdkBase.common;

public class ConstantPool {

    /**
     * Ad slot types; the number is the ad_type the ad server uses.
     */
    public enum AdType {
        API(0, "API"), BANNER(1, "BANNER"), INSERT(2, "INSERT"), SPLASH(3, "SPLASH"), NATIVE(4, "NATIVE");

        /**
         * The numbers are distinct, so at most one constant matches a lookup.
         */
        private final int type;
        private final String name;

        AdType(int type, String name) {
            this.type = type;
            this.name = name;
        }

        public int getType() {
            return type;
        }

        public String getName() {
            return name;
        }

        /**
         * Unknown numbers give API.
         */
        public static AdType getAdTypeByType(int type) {
            // Searches values() in order: for example, 3 gives SPLASH, while 7 or -1 match nothing
            // and fall through to API.
            for (AdType adType : values()) {
                if (adType.type == type) {
                    return adType;
                }
            }
            return API;
        }
    }
}
