package com.lanbebex.abouttoplay.entity.vo.community;

import java.io.Serializable;

public class ServerNoteResource implements Serializable {
}
