package com.torrotro.deployit.core.api.dto;

import com.torrotro.deployit.engine.api.xml.OmitXmlPreamble;

import org.apache.commons.lang.builder.ToStringBuilder;
import org.apache.commons.lang.builder.ToStringStyle;

/**
 * Abstract base class for all DTOs in the API package.
 */
@OmitXmlPreamble
abstract class AbstractDTO {
    @Override
    public String toString() {
        // Reflection prints every non-static, non-transient field of the subclass, so subclasses
        // need no override.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}
