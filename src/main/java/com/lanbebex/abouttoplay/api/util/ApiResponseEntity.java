package com.lanbebex.abouttoplay.api.util;

import java.io.Serializable;

public class ApiResponseEntity implements Serializable {
}
