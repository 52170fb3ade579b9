package com.lanbebex.abouttoplay.entity.vo.career;

import java.io.Serializable;

public class SearchResultList implements Serializable {
    public static class SearchItem implements Serializable {
    }
}
