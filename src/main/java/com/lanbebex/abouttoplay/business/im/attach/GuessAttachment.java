/*
 * Rock-paper-scissors attachment holding one Guess. A new instance picks a random gesture;
 * parseData replaces it with the received value, and packData sends its number under "value".
 */
package com.lanbebex.abouttoplay.business.im.attach;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * 猜拳
 */
public class GuessAttachment extends CustomAttachment {

    private Guess value;

    public GuessAttachment() {
        super(CustomAttachmentType.GUESS);
        random();
    }

    @Override
    protected void parseData(JSONObject data) {
        value = Guess.enumOfValue(data.getIntValue("value"));
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("value", value.getValue());
        return data;
    }

    private void random() {
        // nextInt(3) gives 0 to 2, so number is 1, 2 or 3, which maps to STONE, KNIFE or BU.
        int number = new Random().nextInt(3) + 1;
        value = Guess.enumOfValue(number);
    }

    public enum Guess {
        STONE(1, "石头"),
        KNIFE(2, "剪刀"),
        BU(3, "布");

        private int value;
        private String desc;

        Guess(int value, String desc) {
            this.value = value;
            this.desc = desc;
        }

        static Guess enumOfValue(int value) {
            for (Guess guess : values()) {
                if (guess.getValue() == value) {
                    return guess;
                }
            }
            // Unknown values fall back to STONE. For example, 0 arrives when the received data
            // lacks "value".
            return STONE;
        }

        public int getValue() {
            return value;
        }

        public String getDesc() {
            return desc;
        }
    }

    public Guess getValue() {
        return value;
    }
}
