/* Stand-in for the ad SDK's user property. */
package com.coohua.adsdkgroup.hit;

public class UserProperty {
    public int appid;
    public String oaid;
    public boolean isColdBoot;
    public String macAddress;
    public long userid;
    public String activeChannel;
    public boolean anonymous;
    public boolean filterRegion;
    public String vestPackge;
    public String product;
    public String[] location;
    public String imei;
    public String androidId;
    public String mac;

    public static class Builder {
        private final UserProperty property = new UserProperty();

        public Builder setAppid(int appid) {
            property.appid = appid;
            return this;
        }

        public Builder setOaid(String oaid) {
            property.oaid = oaid;
            return this;
        }

        public Builder setIsColdBoot(boolean isColdBoot) {
            property.isColdBoot = isColdBoot;
            return this;
        }

        public Builder setMac_Address(String mac) {
            property.macAddress = mac;
            return this;
        }

        public Builder setUserid(long userid) {
            property.userid = userid;
            return this;
        }

        public Builder setActiveChannel(String channel) {
            property.activeChannel = channel;
            return this;
        }

        public Builder setAnonymous(boolean anonymous) {
            property.anonymous = anonymous;
            return this;
        }

        public Builder setFilterRegion(boolean filterRegion) {
            property.filterRegion = filterRegion;
            return this;
        }

        public Builder setVestPackge(String vestPackge) {
            property.vestPackge = vestPackge;
            return this;
        }

        public Builder setProduct(String product) {
            property.product = product;
            return this;
        }

        public Builder setLocation(String[] location) {
            property.location = location;
            return this;
        }

        public UserProperty build() {
            return property;
        }
    }
}
