package com.norsavik.kseller.bean;

/**
 * An item of the shop scene reply; no field of it is read yet.
 */
public class ShopSightBean {
}
