/*
 * Declares a business class with no fields or methods.
 */
package com.lanbebex.abouttoplay.business;

public class GiftPlayBusiness {

}
