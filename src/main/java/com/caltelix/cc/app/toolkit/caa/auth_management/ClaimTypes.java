/*
 * Claim-type identifiers, each a URI-style string under one common prefix, usable as the claimType
 * argument of AuthenticatedSession.getClaim or as keys when reading the getClaims map.
 */
package com.caltelix.cc.app.toolkit.caa.auth_management;

/**
 *  List of available claims
 */

public class ClaimTypes {
	/**
	 * Plain string constants, not an enum, so callers can still pass claim types not listed here.
	 */
	public static final String givenName = "http://cc.caltelix.com/claims/givenname";
	public static final String lastName = "http://cc.caltelix.com/claims/lastname";
	public static final String fullName = "http://cc.caltelix.com/claims/fullname";
	public static final String emailAddress = "http://cc.caltelix.com/claims/emailaddress";
	public static final String role = "http://cc.caltelix.com/claims/role";
	public static final String scimId = "http://cc.caltelix.com/claims/scimId";
	public static final String mobile = "http://cc.caltelix.com/claims/mobile";
	public static final String organization = "http://cc.caltelix.com/claims/organization";
	public static final String im = "http://cc.caltelix.com/claims/im";
	public static final String streetAddress = "http://cc.caltelix.com/claims/streetaddress";
	public static final String country  = "http://cc.caltelix.com/claims/country";
}
