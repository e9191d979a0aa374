/**
 * Prefixes this package's types with "test", as in test.CiWithAll.
 */
@Prefix("test")
package com.torrotro.xltype.serialization;

import com.torrotro.deployit.plugin.api.udm.Prefix;
