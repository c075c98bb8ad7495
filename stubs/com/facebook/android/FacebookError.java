/*
 * Stand-in for the Facebook SDK's FacebookError: an error answered by the Graph service.
 */
package com.facebook.android;

public class FacebookError extends RuntimeException
{
}
