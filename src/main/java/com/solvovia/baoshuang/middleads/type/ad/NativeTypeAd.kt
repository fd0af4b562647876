/*
 * Native ad type with no members of its own, marked only as an IAdDelegate.
 */
package com.solvovia.baoshuang.middleads.type.ad

import com.solvovia.baoshuang.middleads.type.IAdDelegate

class NativeTypeAd : IAdDelegate
