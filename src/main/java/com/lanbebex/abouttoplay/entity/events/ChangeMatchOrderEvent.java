/*
 * Carries a match id, its status string and an order id, all fixed at construction. A target
 * position is the only field that can change afterwards.
 */
package com.lanbebex.abouttoplay.entity.events;

public class ChangeMatchOrderEvent {
    public static final int GRAB_ODER_DIALOG = 1;
    private long matchId;
    private String matchStatus;
    private long orderId;

    /**
     * The constructor does not set this, so it reads 0 until setTargetPosition is called.
     */
    private int targetPosition;

    public ChangeMatchOrderEvent(long matchId,
                                 String matchStatus, long orderId) {
        this.matchId = matchId;
        this.matchStatus = matchStatus;
        this.orderId = orderId;
    }

    public long getMatchId() {
        return matchId;
    }

    public String getMatchStatus() {
        return matchStatus;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getTargetPosition() {
        return targetPosition;
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }
}
