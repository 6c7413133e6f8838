/*
 * Empty interface in the api package that declares no endpoints.
 */
package com.galmetra.lib.base.api

interface ApiService
