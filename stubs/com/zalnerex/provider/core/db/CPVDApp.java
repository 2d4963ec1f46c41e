package com.zalnerex.provider.core.db;

/**
 * Stand-in for the platform provider's app record (see {@link CPVDAppData}).
 */
public class CPVDApp {
}
