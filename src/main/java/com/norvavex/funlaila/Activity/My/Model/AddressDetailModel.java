package com.norvavex.funlaila.Activity.My.Model;

/**
 * One saved address as the edit form shows it: contact, the place picked on the map (address is
 * the place name, street its vicinity line) and its coordinates.
 */
public class AddressDetailModel {

    private String uaid;
    private String name;
    private String mobile;
    private String address;
    private String street;
    private String lat;
    private String lng;

    public String getUaid() {
        return uaid;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getStreet() {
        return street;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
