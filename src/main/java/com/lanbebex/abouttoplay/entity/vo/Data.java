/*
 * Declares an empty interface with no methods, so implementing it adds no behavior.
 */
package com.lanbebex.abouttoplay.entity.vo;

public interface Data {
}
