package com.selsavio.mobile.smart.bean
