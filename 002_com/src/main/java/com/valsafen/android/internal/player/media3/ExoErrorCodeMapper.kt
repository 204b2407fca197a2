/*
 * Maps an integer player error code to the SDK's ErrorCode, first by exact code and then by
 * thousand-wide range, with MEDIA_DECODE_ERROR as the fallback for anything unmatched.
 */
package com.valsafen.android.internal.player.media3

import com.valsafen.android.api.error.ErrorCode

/**
 * Each exact code must be tested before the range that contains it. For example, 2002 gives
 * NETWORK_TIMEOUT while 2001 falls to NETWORK_ERROR, 6002 gives CONTENT_PROTECTION_ERROR, and 1000
 * or 7000 gives MEDIA_DECODE_ERROR.
 */
fun fromExoErrorCode(errorCode: Int): ErrorCode = if (errorCode == 2002) ErrorCode.NETWORK_TIMEOUT
else if (errorCode == 3002) ErrorCode.MANIFEST_PARSE_ERROR
else if (errorCode in 2000..2999) ErrorCode.NETWORK_ERROR
else if (errorCode == 3004) ErrorCode.SOURCE_NOT_SUPPORTED
else if (errorCode == 3003) ErrorCode.MEDIA_NOT_SUPPORTED
else if (errorCode in 3000..3999) ErrorCode.MEDIA_DECODE_ERROR
else if (errorCode in 4000..4999) ErrorCode.MEDIA_DECODE_ERROR
else if (errorCode in 5000..5999) ErrorCode.MEDIA_DECODE_ERROR
else if (errorCode == 6001) ErrorCode.CONTENT_PROTECTION_NOT_SUPPORTED
else if (errorCode == 6003) ErrorCode.CONTENT_PROTECTION_CONFIGURATION_MISSING
else if (errorCode == 6004) ErrorCode.CONTENT_PROTECTION_LICENSE_ERROR
else if (errorCode == 6005) ErrorCode.CONTENT_PROTECTION_OUTPUT_RESTRICTED
else if (errorCode == 6006) ErrorCode.CONTENT_PROTECTION_INTERNAL_ERROR
else if (errorCode == 6008) ErrorCode.CONTENT_PROTECTION_KEY_EXPIRED
else if (errorCode in 6000..6999) ErrorCode.CONTENT_PROTECTION_ERROR
else ErrorCode.MEDIA_DECODE_ERROR
