package com.torrotro.deployit.plugin.api.udm;

/**
 * A configuration item managed by the server, known by its id.
 */
public interface ConfigurationItem {

    String getId();
}
