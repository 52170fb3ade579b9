package com.lanbebex.tadpolelive.model.imodel;

/**
 * The common type of the live module's models; it adds no methods of its own.
 */
public interface IBaseModel {
}
