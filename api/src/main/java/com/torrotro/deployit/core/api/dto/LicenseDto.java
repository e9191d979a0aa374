package com.torrotro.deployit.core.api.dto;

import java.util.Date;

import javax.xml.bind.annotation.XmlRootElement;

/**
 * Information about the server license: to whom it is licensed and until when.
 */
@XmlRootElement
public class LicenseDto extends AbstractDTO {
    private String licensedTo;
    private Date expiresAfter;

    public String getLicensedTo() {
        return licensedTo;
    }

    public void setLicensedTo(String licensedTo) {
        this.licensedTo = licensedTo;
    }

    public Date getExpiresAfter() {
        return expiresAfter;
    }

    public void setExpiresAfter(Date expiresAfter) {
        this.expiresAfter = expiresAfter;
    }
}
