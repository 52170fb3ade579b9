/*
 * Pairs an int user id with an evaluation typed only as Object, so a receiver must cast it to
 * whatever type the sender used.
 */
package com.lanbebex.abouttoplay.entity.events;

public class EvaluaitonEventFinishedEvent {
    private int taUid;
    private Object evaluation;

    public EvaluaitonEventFinishedEvent(int taUid, Object evaluation) {
        this.taUid = taUid;
        this.evaluation = evaluation;
    }

    public int getTaUid() {
        return taUid;
    }

    public Object getEvaluation() {
        return evaluation;
    }
}
