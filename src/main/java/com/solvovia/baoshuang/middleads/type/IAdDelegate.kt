/*
 * Marker interface with no members, implemented by the ad type classes.
 */
package com.solvovia.baoshuang.middleads.type

interface IAdDelegate
