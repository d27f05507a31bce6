// Stand-in for EasyFloat (com.lzf.easyfloat.interfaces.OnFloatAnimator): the enter/exit animation of a float (none here).
package com.lzf.easyfloat.interfaces;

public interface OnFloatAnimator {
}
