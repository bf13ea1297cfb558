/*
 * Empty class with no fields or methods; only its type carries meaning.
 */
package com.norsavik.kseller.bean;

public class MsgOrder {
}
