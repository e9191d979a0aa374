#!/bin/sh
# Sample download served by the stand-in server.
echo "deploying"
