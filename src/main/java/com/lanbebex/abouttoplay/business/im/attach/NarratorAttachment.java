package com.lanbebex.abouttoplay.business.im.attach;

import java.io.Serializable;

public class NarratorAttachment implements Serializable {
}
