// Stand-in for the Mux Data SDK's CustomerVideoData: the video details of a Mux session.
package com.mux.stats.sdk.core.model

class CustomerVideoData
