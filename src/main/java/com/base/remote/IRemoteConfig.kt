/*
 * Interface with no members, implemented by RemoteConfigManager.
 */
package com.base.remote

interface IRemoteConfig {}
