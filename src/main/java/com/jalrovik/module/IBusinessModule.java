package com.jalrovik.module;

/** A web host that belongs to a business module, whose InitConfig AppContext holds. */
public interface IBusinessModule {
    String getBusinessModule();
}
