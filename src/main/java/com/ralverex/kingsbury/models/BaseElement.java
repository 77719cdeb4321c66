/*
 * Empty common supertype that lets JsonPraser's maps hold RoomElement and other model types under
 * one value type.
 */
package com.ralverex.kingsbury.models;

public class BaseElement {

}
