package com.lanbebex.abouttoplay.entity.vo.local;

import java.io.Serializable;

public class MusicInfo implements Serializable {
}
