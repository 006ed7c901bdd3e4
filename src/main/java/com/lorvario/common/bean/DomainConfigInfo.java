package com.lorvario.common.bean;

/**
 * One item of the data list of /api/domain/config.
 */
public class DomainConfigInfo {
    public String availableDomain;
}
