#!/usr/bin/env python3
"""Writes values/public.xml (and values/ids.xml) into the generated res folder, so that aapt gives
every resource under res/ that the first commit's R files name the id they give it: first
com/pridezo/club/R.java, else uk/co/senab/photoview/R.java. aapt gives ids to the rest.
usage: gen_public_xml.py RES_DIR OUT_DIR R_OUT_DIR R.java [R.java ...] (R_OUT_DIR: made for aapt -J)"""
import os, re, sys
import xml.etree.ElementTree as ET

ANDROID = '{http://schemas.android.com/apk/res/android}'
VALUE_TAGS = {'string': 'string', 'color': 'color', 'dimen': 'dimen', 'style': 'style', 'attr': 'attr',
              'string-array': 'array', 'integer-array': 'array', 'array': 'array', 'bool': 'bool',
              'integer': 'integer', 'plurals': 'plurals', 'drawable': 'drawable'}


def read_r(path):
	table, kind = {}, None
	for line in open(path, encoding='utf-8'):
		m = re.search(r'static final class (\w+)', line)
		if m:
			kind = m.group(1)
			continue
		m = re.search(r'static (?:final )?int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;', line)
		if m and kind != 'styleable':
			table.setdefault((kind, m.group(1)), int(m.group(2), 0))
	return table


def resources(res):
	found, ids = set(), set()
	for folder in sorted(os.listdir(res)):
		kind = folder.split('-')[0]
		for name in sorted(os.listdir(os.path.join(res, folder))):
			path = os.path.join(res, folder, name)
			if kind == 'values':
				root = ET.parse(path).getroot()
				for el in root:
					tag = el.get('type') if el.tag == 'item' else VALUE_TAGS.get(el.tag)
					if el.tag == 'declare-styleable':
						for attr in el.iter('attr'):
							if not attr.get('name').startswith('android:'):
								found.add(('attr', attr.get('name')))
						continue
					if tag:
						found.add((tag, el.get('name')))
					if el.tag == 'attr':
						for value in el:
							ids.add(value.get('name'))
				continue
			found.add((kind, name.split('.')[0]))
			if name.endswith('.xml'):
				ids.update(re.findall(r'@\+id/(\w+)', open(path, encoding='utf-8').read()))
	return found | {('id', i) for i in ids}, ids


def main():
	res, out, tables = sys.argv[1], sys.argv[2], [read_r(p) for p in sys.argv[4:]]
	os.makedirs(sys.argv[3], exist_ok=True)
	found, ids = resources(res)
	pins, used = [], set()
	for kind, name in sorted(found):
		for table in tables:
			value = table.get((kind, name.replace('.', '_')))
			if value is not None and value not in used:
				used.add(value)
				pins.append('\t<public type="%s" name="%s" id="0x%08x"/>' % (kind, name, value))
				break
	os.makedirs(os.path.join(out, 'values'), exist_ok=True)
	with open(os.path.join(out, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
		f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(pins))
	with open(os.path.join(out, 'values', 'ids.xml'), 'w', encoding='utf-8') as f:
		f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n'
				% '\n'.join('\t<item type="id" name="%s"/>' % i for i in sorted(ids)))


if __name__ == '__main__':
	main()
