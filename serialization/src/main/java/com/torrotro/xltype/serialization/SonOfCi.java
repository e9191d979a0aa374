/*
 * Test configuration item with an optional string and an optional CiWithAll parent; readNestedCi
 * expects one as CiWithAll's single child, id 02, string "nested".
 */
package com.torrotro.xltype.serialization;

import com.torrotro.deployit.plugin.api.udm.Property;
import com.torrotro.deployit.plugin.api.udm.base.BaseConfigurationItem;

public class SonOfCi extends BaseConfigurationItem {

    @Property(required = false)
    private String string;

    @Property(required = false, asContainment = true)
    private CiWithAll parent;

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
    }

    public CiWithAll getParent() {
        return parent;
    }

    public void setParent(CiWithAll parent) {
        this.parent = parent;
    }
}
