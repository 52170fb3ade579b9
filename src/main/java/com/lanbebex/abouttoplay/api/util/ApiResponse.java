package com.lanbebex.abouttoplay.api.util;

import java.io.Serializable;

public class ApiResponse implements Serializable {
}
