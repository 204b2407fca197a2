// Stand-in for the Mux Data SDK's CustomerData: the customer details of a Mux session.
package com.mux.stats.sdk.core.model

class CustomerData
