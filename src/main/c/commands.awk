# Writes one JNI function per command of Appsdk.java, sending its name and arguments as one line.
/native long (c|upgrade[IA])/ {
	split($0, part, /[()]/)
	n = split(part[1], word, " ")
	head = "F(jlong, " word[n]
	body = ") {\n\tL(\"" word[n] "\");"
	count = split(part[2], argument, ", ")
	for (i = 1; i <= count; i++) {
		split(argument[i], word, " ")
		head = head ", j" tolower(word[1]) " " word[2]
		body = body (word[1] == "String" ? " S(" : " I(") word[2] ");"
	}
	print head body "\n\treturn put(ctrl, l, n);\n}"
}
