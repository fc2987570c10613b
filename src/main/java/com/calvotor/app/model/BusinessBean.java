/*
 * One merchant's data as a Serializable bean: address, rating, category, region, location, contact
 * details, price and grades. The serialVersionUID is fixed at 1L, so field changes that Java
 * serialization counts as compatible keep earlier serialized instances readable; a derived id
 * would change with them. Eleven of the seventeen fields are Strings. distance and the three
 * grades are ints and the coordinates are doubles, so a number that was never set reads as 0
 * rather than null.
 */
package com.calvotor.app.model;

import java.io.Serializable;

/**
 * 一家商户（点评开放接口 find_businesses 的一项）。
 */
public class BusinessBean implements Serializable {

    /**
     * Change this value only when a field change should make earlier serialized instances
     * unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String address;
    private String avgRating;
    private String branchName;
    private String businessId;
    private String categories;
    private String regions;
    private String city;
    /**
     * Being an int, an unset distance is 0, which looks the same as a real distance of zero.
     */
    private int distance;
    private double latitude;
    private double longitude;
    private String name;
    private String sPhotoUrl;
    private String telephone;
    private String avgPrice;
    private int productGrade;
    private int decorationGrade;
    private int serviceGrade;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAvgRating() {
        return avgRating;
    }

    public void setAvgRating(String avgRating) {
        this.avgRating = avgRating;
    }

    public String getBranchName() {
        return branchName;
    }

    public void setBranchName(String branchName) {
        this.branchName = branchName;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getCategories() {
        return categories;
    }

    public void setCategories(String categories) {
        this.categories = categories;
    }

    public String getRegions() {
        return regions;
    }

    public void setRegions(String regions) {
        this.regions = regions;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * These accessor names follow the field's lower-case leading s, so any code that calls them by
     * name must use getsPhotoUrl and setsPhotoUrl exactly.
     */
    public String getsPhotoUrl() {
        return sPhotoUrl;
    }

    public void setsPhotoUrl(String sPhotoUrl) {
        this.sPhotoUrl = sPhotoUrl;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getAvgPrice() {
        return avgPrice;
    }

    public void setAvgPrice(String avgPrice) {
        this.avgPrice = avgPrice;
    }

    public void setProductGrade(int productGrade) {
        this.productGrade = productGrade;
    }

    public void setDecorationGrade(int decorationGrade) {
        this.decorationGrade = decorationGrade;
    }

    public void setServiceGrade(int serviceGrade) {
        this.serviceGrade = serviceGrade;
    }
}
