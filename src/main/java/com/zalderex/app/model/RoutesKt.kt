package com.zalderex.app.model
