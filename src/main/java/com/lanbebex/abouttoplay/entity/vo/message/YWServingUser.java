/*
 * Declares no fields or methods; instances carry only their type.
 */
package com.lanbebex.abouttoplay.entity.vo.message;

public class YWServingUser {
}
