package com.syratix.carzs.activity.user;

/**
 * EventBus event: the user picked another city, so the home banner reloads for it.
 */
public class RefleshBannner {
    /**
     * Both fields are set only in the constructor, so a posted event stays as it was built.
     */
    private String province;
    private String city;

    public RefleshBannner(String province, String city) {
        this.province = province;
        this.city = city;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
