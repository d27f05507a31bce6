package com.xs.basecomponents.extern
