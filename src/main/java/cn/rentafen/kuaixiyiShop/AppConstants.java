/*
 * Empty final class with no members; no shown code reads it.
 */
package cn.rentafen.kuaixiyiShop;

public final class AppConstants {

}
