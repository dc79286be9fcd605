package com.cyrozo.ixrodex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ixrodex.workday";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "workdayLiveMeridianGcmBackendSpaces2Sso";
  public static final int VERSION_CODE = 64609;
  public static final String VERSION_NAME = "v7.1.155";
  public static final String FLAVOR_company = "workday";
  public static final String F_wd = "workday";
  public static final String F_CISCO_CEC = "cisco_cec";
  public static final String F_amazon = "amazon";
  public static final String F_amazonTablet = "amazonTablet";
  public static final String F_silcom = "silcom";
  public static final String F_Juniper = "juniper";
  public static final String F_Juniper_s = "juniper_stage";
  public static final String F_conduent = "conduent";
  public static final String F_cognizant = "cognizant";
  public static final String F_lenovo = "lenovo";
  public static final String F_redhat = "redhat";
  public static final String F_aruba = "aruba";
  public static final String F_adaptive = "adaptive";
  public static final String F_sy = "symantec";
  public static final String F_ABPM = "abpm";
  public static final String F_atlassian = "atlassian";
  public static final String F_HPE = "hpe";
  public static final String F_net = "netapp";
  public static final String F_Nutanix = "nutanix";
  public static final String F_palo = "palo";
  public static final String F_cp = "checkpoint";
  public static final String F_CISCO = "cisco";
  public static final String F_CX = "cx";
  public static final String FLAVOR_map = "meridian";
  public static final String map_meridian = "meridian";
  public static final String map_phunware = "phunware";
  public static final String FLAVOR_push = "gcm";
  public static final String FLAVOR_spaces = "backend";
  public static final String FLAVOR_spaces1 = "spaces2";
  public static final String FLAVOR_sso = "sso";
  public static final String FLAVOR_status = "live";
}
