/*
 * Has no fields or methods; an instance conveys only its type.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ChangeCommunityGroupEvent {
}
