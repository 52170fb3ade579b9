package com.lanbebex.abouttoplay.entity.vo;

/**
 * The share info that the share screens read; the same record as SharedInfoVo2, under the name these callers use.
 */
public class SharedInfoVo extends SharedInfoVo2 {
}
