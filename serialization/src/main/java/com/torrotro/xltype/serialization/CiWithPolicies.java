/*
 * Defines a policy-capable configuration item with one optional string property, and a factory
 * that builds instances by id.
 */
package com.torrotro.xltype.serialization;

import com.torrotro.deployit.plugin.api.reflect.Type;
import com.torrotro.deployit.plugin.api.udm.Property;
import com.torrotro.deployit.plugin.api.udm.base.BaseConfigurationItemWithPolicies;

public class CiWithPolicies extends BaseConfigurationItemWithPolicies {

    @Property(required = false)
    private String string;

    public String getString() {
        return string;
    }

    /**
     * Builds the instance through the descriptor looked up for this class rather than calling a
     * constructor.
     */
    public static CiWithPolicies newCi(String id) {
        return Type.valueOf(CiWithPolicies.class).getDescriptor().newInstance(id);
    }
}
