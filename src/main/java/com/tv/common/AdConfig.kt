package com.tv.common
